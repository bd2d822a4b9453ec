package com.solvito.newer.tiku.bean;

import java.io.Serializable;

/**
 * A teacher of a 通关密卷 product.
 */
public class MiJuanTeacher implements Serializable {
}
