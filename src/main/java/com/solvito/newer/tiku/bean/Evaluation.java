package com.solvito.newer.tiku.bean;

import java.io.Serializable;

/**
 * A user's review of a product.
 */
public class Evaluation implements Serializable {
}
