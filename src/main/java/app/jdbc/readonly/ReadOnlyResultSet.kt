/*
 * Supplies a base ResultSet whose row-modification methods all reject the call, so a concrete
 * result set only has to implement reading and cursor behaviour. Each update override, whether
 * addressed by column index or by column name or label, throws SQLFeatureNotSupportedException as
 * soon as it is called. Because that exception extends SQLException, callers that already catch
 * SQLException around JDBC updates handle this refusal on their usual path. No state is kept and
 * no call order matters: every listed override fails the same way on every call, before any
 * argument is used.
 */
package app.jdbc.readonly

import java.io.InputStream
import java.io.Reader
import java.math.BigDecimal
import java.sql.Array
import java.sql.Blob
import java.sql.Clob
import java.sql.Date
import java.sql.NClob
import java.sql.Ref
import java.sql.ResultSet
import java.sql.RowId
import java.sql.SQLException
import java.sql.SQLFeatureNotSupportedException
import java.sql.SQLXML
import java.sql.Time
import java.sql.Timestamp

/**
 * Abstract base for result sets that never change data; subclasses must implement the rest of
 * ResultSet, such as the cursor, getters and metadata, while the update overloads below are fixed
 * to fail. Each override is an expression body of throw, so Kotlin infers Nothing as its return
 * type, which still satisfies the void return of the JDBC interface. Parameters are declared
 * non-null, so a Java caller passing null gets Kotlin's generated parameter null-check failure
 * instead of SQLFeatureNotSupportedException.
 */
abstract class ReadOnlyResultSet : ResultSet {
    /**
     * Overloads keyed by a column index come first; the index is never checked, so an index out of
     * range still yields SQLFeatureNotSupportedException rather than an invalid-column error.
     */
    @Throws(SQLException::class) override fun updateArray(columnIndex: Int, x: Array) = throw SQLFeatureNotSupportedException()
    /**
     * Stream and reader arguments are never read or closed here, because the throw happens first,
     * so the caller still owns them and must close them itself; the same holds for every stream
     * overload below.
     */
    @Throws(SQLException::class) override fun updateAsciiStream(columnIndex: Int, x: InputStream, length: Int) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBigDecimal(columnIndex: Int, x: BigDecimal) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBinaryStream(columnIndex: Int, x: InputStream, length: Int) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBlob(columnIndex: Int, x: Blob) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBoolean(columnIndex: Int, value: Boolean) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateByte(columnIndex: Int, value: Byte) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBytes(columnIndex: Int, x: ByteArray) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateCharacterStream(columnIndex: Int, x: Reader, length: Int) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateClob(columnIndex: Int, x: Clob) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateDate(columnIndex: Int, x: Date) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateDouble(columnIndex: Int, value: Double) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateFloat(columnIndex: Int, value: Float) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateInt(columnIndex: Int, value: Int) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateLong(columnIndex: Int, value: Long) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateNCharacterStream(columnIndex: Int, x: Reader, length: Long) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateNClob(columnIndex: Int, nClob: NClob) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateNString(columnIndex: Int, nString: String) = throw SQLFeatureNotSupportedException()
    /**
     * Even setting a column to SQL NULL counts as a change, so it is rejected like any other
     * value.
     */
    @Throws(SQLException::class) override fun updateNull(columnIndex: Int) = throw SQLFeatureNotSupportedException()
    /**
     * The generic object form is refused too, so a caller cannot get round the typed refusals by
     * passing a boxed value.
     */
    @Throws(SQLException::class) override fun updateObject(columnIndex: Int, x: Any) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateRef(columnIndex: Int, x: Ref) = throw SQLFeatureNotSupportedException()
    /**
     * Committing the pending row changes is refused as well; since no column update can succeed,
     * there would be nothing to write.
     */
    @Throws(SQLException::class) override fun updateRow() = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateRowId(columnIndex: Int, value: RowId) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateSQLXML(columnIndex: Int, xmlObject: SQLXML) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateShort(columnIndex: Int, value: Short) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateString(columnIndex: Int, x: String) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateTime(columnIndex: Int, x: Time) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateTimestamp(columnIndex: Int, x: Timestamp) = throw SQLFeatureNotSupportedException()
    /**
     * Overloads keyed by a column name or label mirror the index forms above; the name is never
     * resolved against the columns, so an unknown name fails the same way as a known one.
     */
    @Throws(SQLException::class) override fun updateArray(columnName: String, x: Array) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateAsciiStream(columnName: String, x: InputStream, length: Int) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBigDecimal(columnName: String, x: BigDecimal) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBinaryStream(columnName: String, x: InputStream, length: Int) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBlob(columnName: String, x: Blob) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBoolean(columnName: String, value: Boolean) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateByte(columnName: String, value: Byte) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBytes(columnName: String, x: ByteArray) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateCharacterStream(columnName: String, reader: Reader, length: Int) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateClob(columnName: String, x: Clob) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateDate(columnName: String, x: Date) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateDouble(columnName: String, value: Double) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateFloat(columnName: String, value: Float) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateInt(columnName: String, value: Int) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateLong(columnName: String, value: Long) = throw SQLFeatureNotSupportedException()
    /**
     * The parameter is spelled columnLabel here and columnName in neighbouring overloads; only the
     * parameter types pick the overload, so the spelling does not change which method a call
     * reaches.
     */
    @Throws(SQLException::class) override fun updateNCharacterStream(columnLabel: String, reader: Reader, length: Long) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateNClob(columnLabel: String, nClob: NClob) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateNString(columnLabel: String, nString: String) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateNull(columnName: String) = throw SQLFeatureNotSupportedException()
    /**
     * This overload takes an Int column index despite sitting among the name-keyed ones; with
     * scaleOrLength set to 2, for example, it still throws before the scale is looked at.
     */
    @Throws(SQLException::class) override fun updateObject(columnIndex: Int, x: Any, scaleOrLength: Int) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateRef(columnName: String, x: Ref) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateRowId(columnLabel: String, value: RowId) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateSQLXML(columnLabel: String, xmlObject: SQLXML) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateShort(columnName: String, value: Short) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateString(columnName: String, x: String) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateTime(columnName: String, x: Time) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateTimestamp(columnName: String, x: Timestamp) = throw SQLFeatureNotSupportedException()
    /**
     * Stream overloads with a Long length come next, for both index and name keys; a length of
     * zero or a negative value is not checked and yields the same refusal.
     */
    @Throws(SQLException::class) override fun updateAsciiStream(columnIndex: Int, x: InputStream, length: Long) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBinaryStream(columnIndex: Int, x: InputStream, length: Long) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBlob(columnIndex: Int, inputStream: InputStream, length: Long) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateCharacterStream(columnIndex: Int, x: Reader, length: Long) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateClob(columnIndex: Int, reader: Reader, length: Long) = throw SQLFeatureNotSupportedException()
    /**
     * This character-stream form has no length at all, so the whole reader would be the value; it
     * is still never read.
     */
    @Throws(SQLException::class) override fun updateNCharacterStream(columnIndex: Int, x: Reader) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateNClob(columnIndex: Int, reader: Reader, length: Long) = throw SQLFeatureNotSupportedException()
    /**
     * The name-keyed generic object form is refused just like its index-keyed twin above.
     */
    @Throws(SQLException::class) override fun updateObject(columnName: String, x: Any) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateAsciiStream(columnLabel: String, x: InputStream, length: Long) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBinaryStream(columnLabel: String, x: InputStream, length: Long) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBlob(columnLabel: String, inputStream: InputStream, length: Long) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateCharacterStream(columnLabel: String, reader: Reader, length: Long) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateClob(columnLabel: String, reader: Reader, length: Long) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateNCharacterStream(columnLabel: String, reader: Reader) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateNClob(columnLabel: String, reader: Reader, length: Long) = throw SQLFeatureNotSupportedException()
    /**
     * The scaleOrLength argument is ignored, as the call fails before any scale or length would be
     * applied.
     */
    @Throws(SQLException::class) override fun updateObject(columnName: String, x: Any, scaleOrLength: Int) = throw SQLFeatureNotSupportedException()
    /**
     * The stream overloads with no length argument follow, keyed by index; each would read its
     * input to the end, but none reads anything here.
     */
    @Throws(SQLException::class) override fun updateAsciiStream(columnIndex: Int, x: InputStream) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBinaryStream(columnIndex: Int, x: InputStream) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBlob(columnIndex: Int, inputStream: InputStream) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateCharacterStream(columnIndex: Int, x: Reader) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateClob(columnIndex: Int, reader: Reader) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateNClob(columnIndex: Int, reader: Reader) = throw SQLFeatureNotSupportedException()
    /**
     * The same no-length stream overloads keyed by column label follow; like every method in this
     * class they throw on entry and have no effect.
     */
    @Throws(SQLException::class) override fun updateAsciiStream(columnLabel: String, x: InputStream) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBinaryStream(columnLabel: String, x: InputStream) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateBlob(columnLabel: String, inputStream: InputStream) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateCharacterStream(columnLabel: String, reader: Reader) = throw SQLFeatureNotSupportedException()
    @Throws(SQLException::class) override fun updateClob(columnLabel: String, reader: Reader) = throw SQLFeatureNotSupportedException()
    /**
     * The last overload also throws, keeping the rule that no update call returns normally.
     */
    @Throws(SQLException::class) override fun updateNClob(columnLabel: String, reader: Reader) = throw SQLFeatureNotSupportedException()
}
