package androidx.test.core;

public final class R {

    public static final class style {
        public static final int WhiteBackgroundDialogTheme = 2132083442;
        public static final int WhiteBackgroundTheme = 2132083443;

        private style() {}
    }

    public static final class id {
        public static final int view_tree_lifecycle_owner = 2131362589;

        private id() {}
    }

    private R() {}
}
