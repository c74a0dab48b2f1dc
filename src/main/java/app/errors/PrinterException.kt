/*
 * Carries a printer failure's message; ReceiptBuilder throws it when open or print fails.
 */
package app.errors

class PrinterException(message: String) : Exception(message)
