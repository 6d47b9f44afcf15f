/*
 * Base for the paged models that replaces the library's query hook with an empty body.
 */
package com.lanvovex.marketresource.tv.parent.model;

import in.srain.cube.views.list.PagedListDataModel;

public abstract class AbsPagedListDataModel<T> extends PagedListDataModel<T> {

    @Override
    protected void doQueryData() {
    }
}
