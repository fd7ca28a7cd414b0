// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryWriter;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** WHERE conditions, GROUP BY, ORDER BY and LIMIT after a FROM or an UPDATE ... SET. */
public class Where<T> extends BaseModelQueriable<T> {
    private final BaseModelQueriable<T> base;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<IProperty<?>> groupBy = new ArrayList<>();
    private final List<OrderBy> orderBy = new ArrayList<>();
    private int limit = -1;

    Where(BaseModelQueriable<T> base) {
        super(base.getTable());
        this.base = base;
    }

    @Override
    protected boolean isSelect() {
        return base.isSelect();
    }

    @Override
    protected boolean selectsAll() {
        return base.selectsAll() && groupBy.isEmpty();
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        conditions.or(condition);
        return this;
    }

    public Where<T> groupBy(IProperty<?>... properties) {
        groupBy.addAll(Arrays.asList(properties));
        return this;
    }

    public Where<T> orderBy(IProperty<?> property, boolean ascending) {
        OrderBy order = OrderBy.fromProperty(property);
        orderBy.add(ascending ? order.ascending() : order.descending());
        return this;
    }

    public Where<T> orderBy(OrderBy order) {
        orderBy.add(order);
        return this;
    }

    public Where<T> orderByAll(List<OrderBy> orders) {
        orderBy.addAll(orders);
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    @Override
    public void writeTo(QueryWriter writer) {
        writer.part(base);
        if (!conditions.isEmpty()) {
            writer.append(" WHERE ");
            conditions.writeConditions(writer);
        }
        for (int i = 0; i < groupBy.size(); i++) {
            writer.append(i == 0 ? " GROUP BY " : ", ").part(groupBy.get(i));
        }
        for (int i = 0; i < orderBy.size(); i++) {
            writer.append(i == 0 ? " ORDER BY " : ", ").part(orderBy.get(i));
        }
        if (limit >= 0) writer.append(" LIMIT " + limit);
    }
}
