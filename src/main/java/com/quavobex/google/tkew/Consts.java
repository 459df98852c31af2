/*
 * Turns the store's integer codes into enums by their position in declaration order, falling back
 * to a fixed value when a code is out of range instead of throwing.
 */
package com.quavobex.google.tkew;

/**
 * The store's answers, by the numbers that it sends.
 */
public class Consts
{
	public enum ResponseCode
	{
		RESULT_OK, RESULT_USER_CANCELED, RESULT_ERROR;

		public static ResponseCode valueOf(int index)
		{
			ResponseCode[] values = values();
			// For example, 1 gives RESULT_USER_CANCELED, while 3 or -1 gives RESULT_ERROR.
			return (index < 0 || index >= values.length) ? RESULT_ERROR : values[index];
		}
	}

	public enum PurchaseState
	{
		PURCHASED, CANCELED, REFUNDED;

		public static PurchaseState valueOf(int index)
		{
			PurchaseState[] values = values();
			// An unknown state reads as CANCELED, so it is not taken as PURCHASED.
			return (index < 0 || index >= values.length) ? CANCELED : values[index];
		}
	}
}
