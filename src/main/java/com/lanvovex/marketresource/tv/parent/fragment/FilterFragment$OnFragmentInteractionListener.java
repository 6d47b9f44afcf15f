/*
 * Declares an empty listener interface that has no methods to implement.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

public interface FilterFragment$OnFragmentInteractionListener {

    }
