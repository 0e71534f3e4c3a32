/*
 * Declares no methods, so implementing it adds only a type that can be checked.
 */
package app.base.activity;

public interface FragmentTag {
}
