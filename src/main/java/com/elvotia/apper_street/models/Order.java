/*
 * Order model, empty like its nested Promotions class.
 */
package com.elvotia.apper_street.models;

public class Order {
    public static class Promotions {
    }
}
