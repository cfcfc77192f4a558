package androidx.compose.ui.viewbinding;

public final class R {

    public static final class id {
        public static final int binding_reference = 0x7f09009f;

        private id() {}
    }

    private R() {}
}
