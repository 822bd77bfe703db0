/*
 * Spring Boot properties under sa-token-dao-sql. They bind dialect (default MYSQL) and tableName
 * (default sa_token_dao), which can be set as sa-token-dao-sql.dialect and
 * sa-token-dao-sql.table-name through relaxed binding.
 */
package io.gitee.qq1134380223.sa;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "sa-token-dao-sql")
public class SaTokenDaoSqlAutoConfigurationProperties {

    /**
     * 数据库方言：MYSQL（含MariaDB）或ORACLE
     */
    private SaTokenDaoSqlDialect.Dialect dialect = SaTokenDaoSqlDialect.Dialect.MYSQL;

    /**
     * 表名，默认为sa-token-dao-sql-mysql.sql、sa-token-dao-sql-oracle.sql中建的表
     */
    private String tableName = "sa_token_dao";

    public SaTokenDaoSqlDialect.Dialect getDialect() {
        return dialect;
    }

    public void setDialect(SaTokenDaoSqlDialect.Dialect dialect) {
        this.dialect = dialect;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
