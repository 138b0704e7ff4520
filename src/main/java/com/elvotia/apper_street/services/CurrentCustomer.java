/*
 * Singleton bean for the logged-in customer; getCustomer gives null before any setCustomer and
 * after logOut, which only drops the reference.
 */
package com.elvotia.apper_street.services;

import com.elvotia.apper_street.models.Customer;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class CurrentCustomer {
    private Customer customer;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void logOut() {
        customer = null;
    }
}
