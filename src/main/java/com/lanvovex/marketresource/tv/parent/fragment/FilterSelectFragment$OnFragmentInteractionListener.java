package com.lanvovex.marketresource.tv.parent.fragment;

/**
 * Declares an empty listener interface that has no methods to implement.
 */
public interface FilterSelectFragment$OnFragmentInteractionListener {
    }
