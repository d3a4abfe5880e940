package app.ls;

/**
 * Adds getWhatToShow on top of the traversal NodeFilterBase contract.
 */
public interface WhatToShowFilter extends app.traversal.NodeFilterBase {

    public int getWhatToShow();
}
