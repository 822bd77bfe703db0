-- Sa-Token的数据：K键，V序列化的值，T过期时刻（数据库时钟的秒数，-1为永不过期）
CREATE TABLE IF NOT EXISTS sa_token_dao (
    K VARCHAR(255) NOT NULL PRIMARY KEY,
    V BLOB,
    T BIGINT NOT NULL
);
