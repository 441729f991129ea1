package app.player;

/** The selection of each product node a list of ids is fetched with. */
public final class ListQueryWriter implements t9.o_2.ka_2 {
    public static final ListQueryWriter INSTANCE = new ListQueryWriter();

    @Override
    public void a(t9.o_2.ja_2 node) {
        node.a.append(",... on Product{title,handle,vendor,availableForSale}");
    }
}
