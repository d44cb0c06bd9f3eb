/*
 * Subclasses FileProvider and adds nothing, so it behaves exactly as FileProvider.
 */
package com.telrabex.baby.design;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
