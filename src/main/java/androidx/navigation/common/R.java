package androidx.navigation.common;

public final class R {

    public static final class attr {
        public static final int action = 0x7f040000;
        public static final int argType = 0x7f04003f;
        public static final int destination = 0x7f04014b;
        public static final int enterAnim = 0x7f040188;
        public static final int exitAnim = 0x7f040194;
        public static final int launchSingleTop = 0x7f040249;
        public static final int mimeType = 0x7f0402e0;
        public static final int nullable = 0x7f040322;
        public static final int popEnterAnim = 0x7f04034f;
        public static final int popExitAnim = 0x7f040350;
        public static final int popUpTo = 0x7f040351;
        public static final int popUpToInclusive = 0x7f040352;
        public static final int popUpToSaveState = 0x7f040353;
        public static final int restoreState = 0x7f04037b;
        public static final int route = 0x7f040380;
        public static final int startDestination = 0x7f0403c3;
        public static final int uri = 0x7f040495;

        private attr() {}
    }

    public static final class styleable {
        public static final int[] NavAction = {
                android.R.attr.id,
                attr.destination,
                attr.enterAnim,
                attr.exitAnim,
                attr.launchSingleTop,
                attr.popEnterAnim,
                attr.popExitAnim,
                attr.popUpTo,
                attr.popUpToInclusive,
                attr.popUpToSaveState,
                attr.restoreState
        };
        public static final int NavAction_android_id = 0;
        public static final int NavAction_destination = 1;
        public static final int NavAction_enterAnim = 2;
        public static final int NavAction_exitAnim = 3;
        public static final int NavAction_launchSingleTop = 4;
        public static final int NavAction_popEnterAnim = 5;
        public static final int NavAction_popExitAnim = 6;
        public static final int NavAction_popUpTo = 7;
        public static final int NavAction_popUpToInclusive = 8;
        public static final int NavAction_popUpToSaveState = 9;
        public static final int NavAction_restoreState = 10;
        public static final int[] NavArgument = {
                android.R.attr.name,
                android.R.attr.defaultValue,
                attr.argType,
                attr.nullable
        };
        public static final int NavArgument_android_defaultValue = 1;
        public static final int NavArgument_android_name = 0;
        public static final int NavArgument_argType = 2;
        public static final int NavArgument_nullable = 3;
        public static final int[] NavDeepLink = {
                android.R.attr.autoVerify,
                attr.action,
                attr.mimeType,
                attr.uri
        };
        public static final int NavDeepLink_action = 1;
        public static final int NavDeepLink_android_autoVerify = 0;
        public static final int NavDeepLink_mimeType = 2;
        public static final int NavDeepLink_uri = 3;
        public static final int[] NavGraphNavigator = {
                attr.startDestination
        };
        public static final int NavGraphNavigator_startDestination = 0;
        public static final int[] Navigator = {
                android.R.attr.label,
                android.R.attr.id,
                attr.route
        };
        public static final int Navigator_android_id = 1;
        public static final int Navigator_android_label = 0;
        public static final int Navigator_route = 2;

        private styleable() {}
    }

    private R() {}
}
