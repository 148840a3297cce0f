// Stand-in for the Play billing product-details query builder: the products asked for.
package common;

import java.util.List;

public class ProductQuery {
    public List products;
}
