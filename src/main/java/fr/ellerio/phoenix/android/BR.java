/*
 * Data-binding variable ids that the mapper turns back into names.
 */
package fr.ellerio.phoenix.android;

public class BR {
    public static final int _all = 0;

    public static final int appModel = 1;

    public static final int model = 2;
}
