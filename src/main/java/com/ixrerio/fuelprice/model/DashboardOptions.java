package com.ixrerio.fuelprice.model;

/**
 * Enum stating the types of options available to home dashboard
 */

public enum DashboardOptions {
    /**
     * The order of the constants fixes their ordinal values.
     */
    VISITOR_ENTRY, VISITOR_EXIT, EXPECTED_VISITOR, STAFF_ENTRY, WATCHMAN, COMMITEE_MEMBER, SOCIETY_MEMBER
}
