package com.lansanex.area;

public final class AreaUtil {
}
