/*
 * Stores Sa-Token values in one SQL table: key column K, serialized Java object bytes in V, and
 * absolute expiry second T, where NEVER_EXPIRE marks rows that never expire. Expiry is handled
 * lazily. Reads go through getKeyTimeout, which compares T with the dialect's database-aligned
 * clock and deletes the row once it has passed. Searches first delete every expired row. The
 * String methods delegate to the object methods, so strings are stored serialized as well.
 */
package io.gitee.qq1134380223.sa;

import cn.dev33.satoken.dao.SaTokenDao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 值得注意的问题
 * - SaToken可以支持Object类型的序列化、反序列化使用
 * - 性能相较于Redis稍差,一次查询需要同数据库连续沟通两次（检查超时需要查询一次）
 */

public class SaTokenDaoSqlImpl implements SaTokenDao {
    private static final Logger log = LoggerFactory.getLogger(SaTokenDaoSqlImpl.class);

    private final JdbcTemplate jdbcTemplate;

    private final String tableName;

    /**
     * Supplies the database-aligned current second used for T and the paged key search.
     */
    private final SaTokenDaoSqlDialect saTokenDaoSqlDialect;

    public SaTokenDaoSqlImpl(SaTokenDaoSqlDialect saTokenDaoSqlDialect, JdbcTemplate jdbcTemplate, String tableName) {
        this.jdbcTemplate = jdbcTemplate;
        this.tableName = tableName;
        this.saTokenDaoSqlDialect = saTokenDaoSqlDialect;
    }


    //序列化
    private byte[] serialize(Object obj) {
        byte[] res;
        // Writes obj with Java serialization into an in-memory buffer. The flush before
        // toByteArray pushes any bytes still held by the object stream into that buffer. An
        // IOException is rethrown unchecked.
        try (ByteArrayOutputStream out = new ByteArrayOutputStream();
             ObjectOutputStream os = new ObjectOutputStream(out);) {
            os.writeObject(obj);
            os.flush();
            res = out.toByteArray();
        } catch (IOException e) {
            log.debug("序列化失败！");
            throw new RuntimeException(e);
        }
        return res;
    }


    //反序列化
    private Object deserializeObject(InputStream inputStream) {
        // Reads one object in the form written by serialize. IO failures and missing classes are
        // rethrown as unchecked exceptions after logging.
        Object read;
        try (ObjectInputStream objectInputStream =
                     new ObjectInputStream(inputStream)) {
            read = objectInputStream.readObject();
        } catch (IOException e) {
            log.error("反序列化失败！");
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            log.error("反序列化需要的的类不存在！");
            throw new RuntimeException(e);
        }
        return read;
    }


    //清理过期数据（getKeyTimeout会删除已过期的key）
    void clearKeyByTimeout(String key) {
        this.getKeyTimeout(key);
    }

    //根据key得到超时时间(清理过期key、当key不存在返回NOT_VALUE_EXPIRE)
    long getKeyTimeout(String key) {
        // Returns the remaining seconds. A missing row or null T gives NOT_VALUE_EXPIRE. For
        // example, T 1030 with a current second of 1000 gives 30; at 1030 or later the row is
        // deleted and NOT_VALUE_EXPIRE is returned.
        String sql = "SELECT T FROM " + tableName + " where K=?";
        Long expire;
        try {
            expire = jdbcTemplate.queryForObject(sql, Long.class, key);
        } catch (EmptyResultDataAccessException e) {
            expire = null;
        }
        if (expire == null) {
            return SaTokenDao.NOT_VALUE_EXPIRE;
        }
        if (expire == SaTokenDao.NEVER_EXPIRE) {
            return SaTokenDao.NEVER_EXPIRE;
        }
        long timeout = expire - this.saTokenDaoSqlDialect.getCurrentTimeSeconds();
        if (timeout <= 0) {
            deleteObject(key);
            return SaTokenDao.NOT_VALUE_EXPIRE;
        }
        return timeout;
    }

    //***********************************************以下操作字节序列***********************************************
    @Override
    public Object getObject(String key) {
        // Deletes the row first if it has expired, so the select below finds nothing and null is
        // returned.
        clearKeyByTimeout(key);
        String sql = "select V from " + tableName + " where K = ?";
        log.debug(sql);
        Blob blob;
        try {
            // 获取BLOB数据
            blob = jdbcTemplate.queryForObject(sql, Blob.class, key);
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
        try (
                InputStream binaryStream = blob.getBinaryStream();
        ) {
            return deserializeObject(binaryStream);
        } catch (SQLException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Zero and values at or below NOT_VALUE_EXPIRE store nothing and leave any existing row as it
     * is. Otherwise any existing row is deleted first, so the insert replaces the value instead of
     * adding a second row for the key.
     */
    @Override
    public void setObject(String key, Object object, long timeout) {
        // 判定合法性
        if (timeout == 0 || timeout <= SaTokenDao.NOT_VALUE_EXPIRE) {
            return;
        }

        //如果key已经存在就先删除
        deleteObject(key);

        //序列化
        byte[] serialize = serialize(object);
        try (ByteArrayInputStream bis = new ByteArrayInputStream(serialize)) {
            //更新到数据库
            jdbcTemplate.update("insert into " + tableName + "(K,V,T) values(?,?,?)", ps -> {
                ps.setString(1, key);
                ps.setBinaryStream(2, bis, serialize.length);
                // T holds an absolute second: the current database-aligned second plus timeout,
                // e.g. 1000 + 60 = 1060. NEVER_EXPIRE is stored unchanged.
                if (timeout == SaTokenDao.NEVER_EXPIRE) {
                    ps.setLong(3, SaTokenDao.NEVER_EXPIRE);
                } else {
                    ps.setLong(3, saTokenDaoSqlDialect.getCurrentTimeSeconds() + timeout);
                }
            });
        } catch (IOException e) {
            log.debug("开启流失败！");
            throw new RuntimeException(e);
        }
    }

    @Override
    public void updateObject(String key, Object object) {
        // getKeyTimeout also deletes an expired row, so an expired key is treated as missing and
        // left alone. Only V is rewritten; the existing T is kept.
        long expire = getKeyTimeout(key);
        //未找到key不进行任何操作
        if (expire == SaTokenDao.NOT_VALUE_EXPIRE) {
            return;
        }
        //序列化
        byte[] serialize = serialize(object);
        try (ByteArrayInputStream bis = new ByteArrayInputStream(serialize)) {
            //更新到数据库
            jdbcTemplate.update("update " + tableName + " set V=? where K=?", ps -> {
                ps.setBinaryStream(1, bis, serialize.length);
                ps.setString(2, key);
            });
        } catch (IOException e) {
            log.debug("开启流失败！");
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deleteObject(String key) {
        // Deleting an absent key matches no rows, so the update simply returns zero.
        jdbcTemplate.update("delete from " + tableName + " where K=?", key);
    }

    @Override
    public long getObjectTimeout(String key) {
        return getKeyTimeout(key);
    }

    /**
     * A relative timeout becomes an absolute second, as in setObject. An absent key updates no
     * rows, and expired rows are not checked first.
     */
    @Override
    public void updateObjectTimeout(String key, long timeout) {
        //转换成对应时间戳
        long expireTime = timeout == SaTokenDao.NEVER_EXPIRE ? SaTokenDao.NEVER_EXPIRE :
                timeout + this.saTokenDaoSqlDialect.getCurrentTimeSeconds();
        //更新数据库
        jdbcTemplate.update("update " + tableName + " set T=? where K=?", expireTime, key);
    }
    //***********************************************以上操作字节序列***********************************************


    //***********************************************以下操作字符序列***********************************************
    @Override
    public String get(String key) {
        // Values written by set are Strings; a missing or expired key gives null.
        return (String) getObject(key);
    }

    @Override
    public void set(String key, String value, long timeout) {
        setObject(key, value, timeout);
    }

    @Override
    public void update(String key, String value) {
        updateObject(key, value);
    }

    @Override
    public void delete(String key) {
        deleteObject(key);
    }

    @Override
    public long getTimeout(String key) {
        return getKeyTimeout(key);
    }

    @Override
    public void updateTimeout(String key, long timeout) {
        updateObjectTimeout(key, timeout);
    }
    //***********************************************以上操作字符序列***********************************************


    @Override
    public List<String> searchData(String prefix, String keyword, int start, int size, boolean sortType) {
        // Expired rows are removed first so that the dialect's offset and size count only
        // unexpired keys.
        refreshData();
        return saTokenDaoSqlDialect.searchData(prefix, keyword, start, size, sortType);
    }

    public void refreshData() {
        // Uses the same dialect clock that setObject uses to compute T, so both sides of the
        // comparison follow the database time.
        long time = this.saTokenDaoSqlDialect.getCurrentTimeSeconds();
        // Deletes every row whose T is at or before the current database second, except NEVER_EXPIRE.
        jdbcTemplate.update("delete from " + tableName + " where " + time + ">=T and T<>?", SaTokenDao.NEVER_EXPIRE);
    }
}
