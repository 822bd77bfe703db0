/*
 * Builds the SQL-backed Sa-Token store as Spring beans. The configured dialect setting picks an
 * Oracle or MySQL dialect object. That object, the shared JdbcTemplate and the configured table
 * name are then passed into the store. The dialect bean has to exist first, because the store bean
 * receives it as a parameter.
 */
package io.gitee.qq1134380223.sa;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;

@Configuration
@EnableConfigurationProperties(SaTokenDaoSqlAutoConfigurationProperties.class)
public class SaTokenDaoSqlAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(SaTokenDaoSqlAutoConfiguration.class);
    @Autowired
    SaTokenDaoSqlAutoConfigurationProperties properties;
    @Autowired
    JdbcTemplate jdbcTemplate;

    @Bean
    public SaTokenDaoSqlDialect saTokenDaoSqlDialect() {
        // Any dialect value other than the two handled cases logs an error and throws, which stops
        // the bean from being created.
        switch (properties.getDialect()) {
            case ORACLE:
                return new SaTokenDaoSqlDialectOracle(jdbcTemplate, properties.getTableName());
            case MYSQL:
                return new SaTokenDaoSqlDialectMysql(jdbcTemplate, properties.getTableName());
            default:
                log.error("未知的数据库方言");
                throw new RuntimeException("创建SaTokenDaoSqlImpl时遇到问题：未知的数据库方言");
        }
    }

    @Bean
    public SaTokenDaoSqlImpl saTokenDaoSql(@Autowired SaTokenDaoSqlDialect daoSqlDialect) {
        return new SaTokenDaoSqlImpl(daoSqlDialect, jdbcTemplate, properties.getTableName());
    }
}
