package me.dm7.barcodescanner.core;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int viewfinder_border = 2131101225;
        public static final int viewfinder_laser = 2131101226;
        public static final int viewfinder_mask = 2131101227;

        private color() {
        }
    }

    public static final class id {
        public static final int camera_preview = 2131362375;
        public static final int view_finder_view = 2131363969;

        private id() {
        }
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131427405;
        public static final int viewfinder_border_width = 2131427406;

        private integer() {
        }
    }

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2131558691;

        private layout() {
        }
    }

}
