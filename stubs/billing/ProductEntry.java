// Stand-in for the Play billing product entry of a details query (one in-app product).
package billing;

public class ProductEntry {
    public ProductEntry() {
    }
}
