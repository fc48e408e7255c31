/*
 * Declares a class with no members, fields or behavior of its own.
 */
package app.model

class EmptyModel
