// Stand-in for the Play billing product-details query, built from a ProductQuery.
package query;

import java.util.List;

import common.ProductQuery;

public class QueryParams {
    public final List products;

    public QueryParams(ProductQuery query) {
        this.products = query.products;
    }
}
