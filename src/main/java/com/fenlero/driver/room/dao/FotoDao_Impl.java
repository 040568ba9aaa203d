/*
 * Implements FotoDao for the `foto` table on top of a RoomDatabase. The constructor prepares
 * insert, delete and update adapters plus two reusable UPDATE statements, and all of them share
 * the same database. Every write runs in a transaction that commits only if
 * setTransactionSuccessful is reached before endTransaction. Reads copy each cursor column into a
 * new Foto. The boolean isEnviado is stored as 1 or 0 and read back as true for any nonzero value.
 */
package com.fenlero.driver.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlero.driver.room.entity.Foto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FotoDao_Impl implements FotoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Foto> __insertionAdapterOfFoto;

  private final EntityDeletionOrUpdateAdapter<Foto> __deletionAdapterOfFoto;

  private final EntityDeletionOrUpdateAdapter<Foto> __updateAdapterOfFoto;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEnviado;

  private final SharedSQLiteStatement __preparedStmtOfAllUpdateEnviado;

  public FotoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFoto = new EntityInsertionAdapter<Foto>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an idFoto of 0 into NULL, so the table assigns the key, while a nonzero id
        // is inserted as given; OR ABORT makes a constraint conflict such as a duplicate id throw.
        return "INSERT OR ABORT INTO `foto` (`idFoto`,`idServicio`,`idTipoFoto`,`idTemperatura`,`idDestino`,`isEnviado`,`urlFoto`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Foto value) {
        // Bind positions 1 to 7 must follow the column order in the INSERT text above.
        stmt.bindLong(1, value.getIdFoto());
        stmt.bindLong(2, value.getIdServicio());
        stmt.bindLong(3, value.getIdTipoFoto());
        stmt.bindLong(4, value.getIdTemperatura());
        stmt.bindLong(5, value.getIdDestino());
        final int _tmp;
        _tmp = value.isEnviado() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // A null URL is bound as SQL NULL, because bindString does not take null.
        if (value.getUrlFoto() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrlFoto());
        }
      }
    };
    this.__deletionAdapterOfFoto = new EntityDeletionOrUpdateAdapter<Foto>(__db) {
      @Override
      protected String createQuery() {
        // Only idFoto identifies the row, so the other fields of the passed Foto do not affect the
        // delete.
        return "DELETE FROM `foto` WHERE `idFoto` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Foto value) {
        stmt.bindLong(1, value.getIdFoto());
      }
    };
    this.__updateAdapterOfFoto = new EntityDeletionOrUpdateAdapter<Foto>(__db) {
      @Override
      protected String createQuery() {
        // Every column is rewritten, and the row is found by the same idFoto bound at position 8;
        // a Foto whose id has no row changes nothing and raises no error.
        return "UPDATE OR ABORT `foto` SET `idFoto` = ?,`idServicio` = ?,`idTipoFoto` = ?,`idTemperatura` = ?,`idDestino` = ?,`isEnviado` = ?,`urlFoto` = ? WHERE `idFoto` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Foto value) {
        stmt.bindLong(1, value.getIdFoto());
        stmt.bindLong(2, value.getIdServicio());
        stmt.bindLong(3, value.getIdTipoFoto());
        stmt.bindLong(4, value.getIdTemperatura());
        stmt.bindLong(5, value.getIdDestino());
        final int _tmp;
        _tmp = value.isEnviado() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getUrlFoto() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrlFoto());
        }
        // Binding the same id as both new value and WHERE key keeps the row's primary key
        // unchanged.
        stmt.bindLong(8, value.getIdFoto());
      }
    };
    // Each shared statement is compiled once and reused; callers must acquire it before binding
    // and release it afterwards.
    this.__preparedStmtOfUpdateEnviado = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE `foto` SET `isEnviado` = ? WHERE `idFoto` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfAllUpdateEnviado = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it flags every row in the table.
        final String _query = "UPDATE `foto` SET `isEnviado` = ?";
        return _query;
      }
    };
  }

  @Override
  public void addFoto(final Foto foto) {
    // Rejects use from inside a suspending transaction before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
      // back.
      __insertionAdapterOfFoto.insert(foto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFoto(final Foto foto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFoto.handle(foto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFoto(final Foto foto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFoto.handle(foto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEnviado(final boolean isenviado, final int IdFoto) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding, and released in the outer finally, so the shared statement is
    // returned even when the update fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEnviado.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isenviado ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // An IdFoto that matches no row updates zero rows without error.
    _stmt.bindLong(_argIndex, IdFoto);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateEnviado.release(_stmt);
    }
  }

  @Override
  public void allUpdateEnviado(final boolean isenviado) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAllUpdateEnviado.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isenviado ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfAllUpdateEnviado.release(_stmt);
    }
  }

  @Override
  public List<Foto> getFotos() {
    final String _sql = "SELECT * FROM Foto";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and the query object released in the finally block, even when a column
    // lookup throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails with IllegalArgumentException if the table lacks one of these
      // columns.
      final int _cursorIndexOfIdFoto = CursorUtil.getColumnIndexOrThrow(_cursor, "idFoto");
      final int _cursorIndexOfIdServicio = CursorUtil.getColumnIndexOrThrow(_cursor, "idServicio");
      final int _cursorIndexOfIdTipoFoto = CursorUtil.getColumnIndexOrThrow(_cursor, "idTipoFoto");
      final int _cursorIndexOfIdTemperatura = CursorUtil.getColumnIndexOrThrow(_cursor, "idTemperatura");
      final int _cursorIndexOfIdDestino = CursorUtil.getColumnIndexOrThrow(_cursor, "idDestino");
      final int _cursorIndexOfIsEnviado = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnviado");
      final int _cursorIndexOfUrlFoto = CursorUtil.getColumnIndexOrThrow(_cursor, "urlFoto");
      // Presizes the list to the row count; an empty table returns an empty list, not null.
      final List<Foto> _result = new ArrayList<Foto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Foto _item;
        _item = new Foto();
        final int _tmpIdFoto;
        _tmpIdFoto = _cursor.getInt(_cursorIndexOfIdFoto);
        _item.setIdFoto(_tmpIdFoto);
        final int _tmpIdServicio;
        _tmpIdServicio = _cursor.getInt(_cursorIndexOfIdServicio);
        _item.setIdServicio(_tmpIdServicio);
        final int _tmpIdTipoFoto;
        _tmpIdTipoFoto = _cursor.getInt(_cursorIndexOfIdTipoFoto);
        _item.setIdTipoFoto(_tmpIdTipoFoto);
        final int _tmpIdTemperatura;
        _tmpIdTemperatura = _cursor.getInt(_cursorIndexOfIdTemperatura);
        _item.setIdTemperatura(_tmpIdTemperatura);
        final int _tmpIdDestino;
        _tmpIdDestino = _cursor.getInt(_cursorIndexOfIdDestino);
        _item.setIdDestino(_tmpIdDestino);
        final boolean _tmpIsEnviado;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEnviado);
        // Any nonzero stored value maps to true, so 1 or 2 both read as sent.
        _tmpIsEnviado = _tmp != 0;
        _item.setEnviado(_tmpIsEnviado);
        final String _tmpUrlFoto;
        if (_cursor.isNull(_cursorIndexOfUrlFoto)) {
          _tmpUrlFoto = null;
        } else {
          _tmpUrlFoto = _cursor.getString(_cursorIndexOfUrlFoto);
        }
        _item.setUrlFoto(_tmpUrlFoto);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Foto getFoto(final int id) {
    // SQLite table names are case-insensitive, so "Foto" here reaches the `foto` table used by the
    // writes.
    final String _sql = "SELECT * FROM Foto WHERE idFoto = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdFoto = CursorUtil.getColumnIndexOrThrow(_cursor, "idFoto");
      final int _cursorIndexOfIdServicio = CursorUtil.getColumnIndexOrThrow(_cursor, "idServicio");
      final int _cursorIndexOfIdTipoFoto = CursorUtil.getColumnIndexOrThrow(_cursor, "idTipoFoto");
      final int _cursorIndexOfIdTemperatura = CursorUtil.getColumnIndexOrThrow(_cursor, "idTemperatura");
      final int _cursorIndexOfIdDestino = CursorUtil.getColumnIndexOrThrow(_cursor, "idDestino");
      final int _cursorIndexOfIsEnviado = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnviado");
      final int _cursorIndexOfUrlFoto = CursorUtil.getColumnIndexOrThrow(_cursor, "urlFoto");
      final Foto _result;
      // Only the first matching row is read; when no row has this id the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new Foto();
        final int _tmpIdFoto;
        _tmpIdFoto = _cursor.getInt(_cursorIndexOfIdFoto);
        _result.setIdFoto(_tmpIdFoto);
        final int _tmpIdServicio;
        _tmpIdServicio = _cursor.getInt(_cursorIndexOfIdServicio);
        _result.setIdServicio(_tmpIdServicio);
        final int _tmpIdTipoFoto;
        _tmpIdTipoFoto = _cursor.getInt(_cursorIndexOfIdTipoFoto);
        _result.setIdTipoFoto(_tmpIdTipoFoto);
        final int _tmpIdTemperatura;
        _tmpIdTemperatura = _cursor.getInt(_cursorIndexOfIdTemperatura);
        _result.setIdTemperatura(_tmpIdTemperatura);
        final int _tmpIdDestino;
        _tmpIdDestino = _cursor.getInt(_cursorIndexOfIdDestino);
        _result.setIdDestino(_tmpIdDestino);
        final boolean _tmpIsEnviado;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEnviado);
        _tmpIsEnviado = _tmp != 0;
        _result.setEnviado(_tmpIsEnviado);
        final String _tmpUrlFoto;
        if (_cursor.isNull(_cursorIndexOfUrlFoto)) {
          _tmpUrlFoto = null;
        } else {
          _tmpUrlFoto = _cursor.getString(_cursorIndexOfUrlFoto);
        }
        _result.setUrlFoto(_tmpUrlFoto);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // An empty list means this DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
