package app.ls;

/**
 * Adds getWhatToShow on top of the traversal NodeFilter contract.
 */
public interface WhatToShowFilter extends org.w3c.dom.traversal.NodeFilter {

    public int getWhatToShow();
}
