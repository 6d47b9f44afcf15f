/*
 * Marker interface with no methods; it is the type of NavMainFragment's listener field.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

public interface NavMainFragment$OnFragmentInteractionListener {
}
