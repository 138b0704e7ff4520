/*
 * Keeps the collaborators that Api_ fills in (the app, a resource integer and the singleton beans)
 * and, in init, builds the Retrofit Endpoints from them.
 */
package com.elvotia.apper_street.services.api;

import com.elvotia.apper_street.services.Appearance;
import com.elvotia.apper_street.services.CurrentCustomer;
import com.elvotia.apper_street.services.GlobalCache;
import com.elvotia.apper_street.services.PayPal;
import com.elvotia.apper_street.services.ShoppingCart;
import com.elvotia.apper_street.utilities.ApperApp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's way to the web service; Api_ makes the one shared instance.
 */
public class Api {
    protected int text_generic_error;
    protected ApperApp app;
    protected GlobalCache cache;
    protected CurrentCustomer currentCustomer;
    protected ShoppingCart shoppingCart;
    protected Appearance appearance;
    protected PayPal payPal;
    private Endpoints endpoints;

    /**
     * Needs app set first. The base URL is read only here, so a URL saved after init is not used
     * by this instance.
     */
    protected void init() {
        endpoints = new Retrofit.Builder()
                .baseUrl(app.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Endpoints.class);
    }

    /**
     * Null until init has run.
     */
    public Endpoints getEndpoints() {
        return endpoints;
    }
}
