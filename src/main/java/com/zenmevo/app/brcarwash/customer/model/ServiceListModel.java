package com.zenmevo.app.brcarwash.customer.model;

/**
 * Row type of ServiceListAdapter, which binds nothing from it.
 */
public class ServiceListModel {
}
