package com.solvito.newer.tiku.bean;

import java.io.Serializable;

/**
 * Base of the server reply beans.
 */
public class Response implements Serializable {
}
