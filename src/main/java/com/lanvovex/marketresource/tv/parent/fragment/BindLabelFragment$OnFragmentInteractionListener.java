/*
 * Declares no methods, so implementers gain no callbacks from it.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

public interface BindLabelFragment$OnFragmentInteractionListener {
    }
