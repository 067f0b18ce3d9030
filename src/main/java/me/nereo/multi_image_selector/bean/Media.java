/*
 * Empty marker interface that declares no methods.
 */
package me.nereo.multi_image_selector.bean;

public interface Media {
}
