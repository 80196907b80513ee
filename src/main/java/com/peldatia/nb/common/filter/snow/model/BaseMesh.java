/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.peldatia.nb.common.filter.snow.model;

public abstract class BaseMesh {}
