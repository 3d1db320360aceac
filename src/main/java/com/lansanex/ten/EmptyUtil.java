/*
 * Final class that declares no members.
 */
package com.lansanex.ten;

public final class EmptyUtil
{
}
