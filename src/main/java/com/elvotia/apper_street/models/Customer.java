/*
 * Model class for a customer, with no fields or behaviour.
 */
package com.elvotia.apper_street.models;

public class Customer {
}
