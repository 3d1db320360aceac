/*
 * Holds one tile's mutable data: position x, y and z, value, kind, row, index, extra, size and
 * count. Its colour and text resource id are both derived from the last digit of the value. copy
 * carries every field over to a new instance.
 */
package com.lansanex.ten;

import android.content.Context;

import com.lib.with.util.RandomSource;
import com.lib.with.util.ResourceUtil;

public class CellStyle
{
	public final static int FLAG_NONE = 0;
	/**
	 * FLAG_A has the same value as FLAG_NONE, so after resetExtra, matchesTarget(FLAG_A) returns
	 * true.
	 */
	public final static int FLAG_A = 0;
	public final static int FLAG_B = 1;
	int value;
	int kind;
	int row;
	int index;
	int extra;
	int width;
	int height;
	int count;
	int x, y, z;

	public void setExtra(int flag)
	{
		extra = flag;
	}
	public void resetExtra()
	{
		setExtra(FLAG_NONE);
	}

	private int getTarget(){return extra;}

	public void setIndex(int ix)
	{
		index = ix;
	}
	public void resetIndex()
	{
		setIndex(FLAG_NONE);
	}

	public CellStyle withCount(int c)
	{
		count = c;
		return this;
	}

	public void setRow(int r)
	{
		row = r;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public int getValue()
	{
		return value;
	}

	/**
	 * Ten colours, one for each possible last digit of the value.
	 */
	private int[] colors = {-15959490, -6304710, -16730418, -687329, -12512, -4624723, -12888153, -1092494, -9287267, -3268569};
	public int colorFor(int v)
	{
		// The sign is dropped before taking the digit, so v = -13 gives 13 % 10 = 3 and returns
		// colors[3].
		return colors[Math.abs(v) % 10];
	}

	public CellStyle copy()
	{
		// The copy is built with the same Context reference and the same coordinates, then gets
		// the remaining fields.
		CellStyle card = new CellStyle(context, x, y, z);
		card.withValue(value);
		card.withCount(count);
		card.setKind(kind);
		card.setRow(row);
		card.setIndex(index);
		card.setExtra(extra);
		card.setWidth(width);
		card.setHeight(height);
		return card;
	}

	public int getX()
	{
		return x;
	}

	public int getColor()
	{
		return colorFor(value);
	}

	public int getKind()
	{
		return kind;
	}

	public int getZ()
	{
		return z;
	}

	public int getTextId()
	{
		// The resource name is "ten_" followed by the last digit; for example, a value of 27 looks
		// up "ten_7".
		return ResourceUtil.with(context).findId("ten_" + (Math.abs(getValue()) % 10));
	}

	public int getY()
	{
		return y;
	}

	public int getIndex()
	{
		return index;
	}

	Context context;

	public int getCount() {
		return count;
	}

	public int getRow() {
		return row;
	}

	/**
	 * Compares against the extra field set by setExtra.
	 */
	public boolean matchesTarget(int value)
	{
		return getTarget() == value;
	}

	public boolean isRowOne()
	{
		return row == 1;
	}

	public void setWidth(int w)
	{
		width = w;
	}
	public void setHeight(int h)
	{
		height = h;
	}

	public CellStyle withValue(int v)
	{
		value = v;
		return this;
	}

	public CellStyle withRandomValue(int limitNumber)
	{
		withValue(RandomSource.getInstance().nextInt(1, limitNumber));
		return this;
	}

	public CellStyle withRandomKind(int max)
	{
		// The random draw is stored as the value; kind is not changed.
		withValue(RandomSource.getInstance().nextInt(1, max, 2));
		return this;
	}

	public void setKind(int flag)
	{
		kind = flag;
	}
	public void resetKind()
	{
		setKind(FLAG_NONE);
	}

	public CellStyle(Context c, int xx, int yy, int iz)
	{
		context = c;
		x = xx;
		y = yy;
		z = iz;
	}
}
