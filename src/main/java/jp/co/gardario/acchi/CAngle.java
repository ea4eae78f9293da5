/*
 * Wraps one of four directions, or NOT_SET, in a mutable holder. Static helpers return a fresh
 * holder on each call, and the comparison matches two holders only when both carry the same
 * direction that is not NOT_SET.
 */
package jp.co.gardario.acchi;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Utility Class to define Angle                                        *
 *                                                                      *
 ************************************************************************/
public class CAngle
{
	public enum Angle
	{
		NOT_SET, UP, RIGHT, DOWN, LEFT
	}

	/**
	 * Constructor
	 */
	public CAngle( Angle angle ) {
		this.angle = angle;
	}

	/**
	 * Field initializers run before the constructor body, so the constructor argument always
	 * replaces NOT_SET.
	 */
	private Angle angle = Angle.NOT_SET;

	/**
	 * Getter / Setter
	 */
	public Angle getAngle() {
		return this.angle;
	}
	public void setAngle( Angle angle ) {
		this.angle = angle;
	}

	/**
	 * Instance Maker for more readability
	 */
	public static CAngle up() {
		// Each call builds a new object, so changing one result with setAngle does not affect any
		// other.
		return new CAngle( Angle.UP );
	}
	public static CAngle right() {
		return new CAngle( Angle.RIGHT );
	}
	public static CAngle down() {
		return new CAngle( Angle.DOWN );
	}
	public static CAngle left() {
		return new CAngle( Angle.LEFT );
	}
	public static CAngle notSet() {
		return new CAngle( Angle.NOT_SET );
	}

	/**
	 * Compare Angle
	 */
	public boolean equals( CAngle target )
	{
		// Takes a CAngle parameter, so it overloads rather than overrides Object.equals, and
		// callers of equals(Object), such as collections, still compare identity. A null target or
		// NOT_SET on either side gives false, so notSet().equals(notSet()) is false while
		// up().equals(up()) is true.
		if( target != null && this.getAngle() != Angle.NOT_SET && target.getAngle() != Angle.NOT_SET ){
			return this.getAngle().equals(target.getAngle());
		} else {
			return false;
		}
	}

	/**
	 * toString
	 */
	public String toString() {
		// Returns the enum constant name, for example UP; a null angle would throw
		// NullPointerException here.
		return this.angle.toString();
	}
}
