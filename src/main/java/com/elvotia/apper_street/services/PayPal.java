/*
 * Empty singleton bean; Api receives its one shared instance.
 */
package com.elvotia.apper_street.services;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class PayPal {
}
