/*
 * Binds the contacts screen's widgets into a ContactsFragment. inject looks up the search box,
 * list, empty-state text and sidebar in the source view by resource id, then stores each one in
 * the fragment's fields. reset clears those fields again. Every lookup is required, so a layout
 * without one of these ids fails at inject time instead of leaving a null field.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvovex.marketresource.tv.parent.view.Sidebar;

public class ContactsFragment$$ViewInjector<T extends ContactsFragment> implements ButterKnife.Injector<T> {
   /**
    * Nulling the fields drops the fragment's references to views of a layout that is no longer
    * used.
    */
   public void reset(T target) {
     target.searchEdit = null;
     target.listView = null;
     target.emptyView = null;
     target.sidebar = null;
   }

   @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
     View view;
     view = (View) finder.findRequiredView(source, 2131558774, "field 'edit_search'");
     target.searchEdit = (EditText) finder.castView(view, 2131558774, "field 'edit_search'");
     view = (View) finder.findRequiredView(source, 2131558557, "field 'list'");
     target.listView = (ListView) finder.castView(view, 2131558557, "field 'list'");
     view = (View) finder.findRequiredView(source, 2131558621, "field 'tv_empty'");
     target.emptyView = (TextView) finder.castView(view, 2131558621, "field 'tv_empty'");
     view = (View) finder.findRequiredView(source, 2131558594, "field 'sidebar'");
     target.sidebar = (Sidebar) finder.castView(view, 2131558594, "field 'sidebar'");
   }
}
