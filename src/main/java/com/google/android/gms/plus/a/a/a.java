/*
 * Declares a with no members of its own; it extends f, parameterized with a itself.
 */
package com.google.android.gms.plus.a.a;

public interface a extends com.google.android.gms.common.data.f<a>
{
}
