/*
 * Holds four paging counts as package-private ints with no accessors.
 */
package com.ixrerio.fuelprice.model;

public class PageSummary {

    int pageno;
    int pagesize;
    int totalpages;
    int totalRecords;

}
