// Stand-in for MaterialStyledDialogs' Style: which header layout the styled dialog uses.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_TITLE
}
