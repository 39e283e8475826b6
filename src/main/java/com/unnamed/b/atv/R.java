package com.unnamed.b.atv;

public final class R {

    public static final class id {
        public static final int node_header = 2131689495;

        public static final int node_items = 2131689496;
        public static final int tree_items = 2131689500;
    }

    public static final class style {
        public static final int TreeNodeStyle = 2131362088;
    }
}
