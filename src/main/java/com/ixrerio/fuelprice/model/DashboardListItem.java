/*
 * Pairs one dashboard entry's int title and int drawableLeftResId with a DashboardOptions value
 * that tells entries apart. All three are set in the constructor and can be changed afterwards
 * through setters.
 */
package com.ixrerio.fuelprice.model;

public class DashboardListItem {

    private int title;
    private int drawableLeftResId;
    private DashboardOptions dashboardOptions;

    public DashboardListItem(int title, int drawableLeftResId, DashboardOptions dashboardOptions) {
        this.title = title;
        this.drawableLeftResId = drawableLeftResId;
        this.dashboardOptions = dashboardOptions;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getDrawableLeftResId() {
        return drawableLeftResId;
    }

    public void setDrawableLeftResId(int drawableLeftResId) {
        this.drawableLeftResId = drawableLeftResId;
    }

    public DashboardOptions getDashboardOptions() {
        return dashboardOptions;
    }

    public void setDashboardOptions(DashboardOptions dashboardOptions) {
        this.dashboardOptions = dashboardOptions;
    }
}
