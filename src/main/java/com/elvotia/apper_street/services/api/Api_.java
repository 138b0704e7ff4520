/*
 * Keeps one process-wide Api instance. The first getInstance_ call builds it from the application
 * context, fills its inherited fields with the text_generic_error resource value and the app,
 * cache, customer, cart, appearance and PayPal instances, then calls init() last so init can use
 * them. Later calls return that same instance and ignore their context argument.
 */
package com.elvotia.apper_street.services.api;

import android.content.Context;
import android.content.res.Resources;

import com.apperstreet.dolcevita.R;
import com.elvotia.apper_street.services.Appearance_;
import com.elvotia.apper_street.services.CurrentCustomer_;
import com.elvotia.apper_street.services.GlobalCache_;
import com.elvotia.apper_street.services.PayPal_;
import com.elvotia.apper_street.services.ShoppingCart_;
import com.elvotia.apper_street.utilities.ApperApp_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Api_ extends Api {
  private Context context_;

  private Api_(Context context) {
    context_ = context;
  }

  public static Api_ getInstance_(Context context) {
    Api_ instance = instance_;
    if (instance == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      // instance_ is set before init_ runs, so any dependency that asks for Api_ while being built
      // gets this instance instead of starting a second construction. Passing the application
      // context means no activity is kept alive.
      instance_ = new Api_(context.getApplicationContext());
      instance = instance_;
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance;
  }

  private static Api_ instance_;

  private void init_() {
    Resources resources_ = context_.getResources();
    text_generic_error = resources_.getInteger(R.integer.text_generic_error);
    app = ApperApp_.getInstance();
    cache = GlobalCache_.getInstance_(context_);
    currentCustomer = CurrentCustomer_.getInstance_(context_);
    shoppingCart = ShoppingCart_.getInstance_(context_);
    appearance = Appearance_.getInstance_(context_);
    payPal = PayPal_.getInstance_(context_);
    init();
  }

}
