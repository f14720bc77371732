package com.ellavio.mpos.entities;

/**
 * Pages are ordered by ordinal: the server's own pages, then the grouped tables page, then the virtual tables page.
 */
public enum PageType {
    ORDINAL,
    GROUPED,
    VIRTUAL
}
