CREATE TABLE IF NOT EXISTS demo_user (
    id BIGINT PRIMARY KEY,
    name VARCHAR(64),
    isDeleted INT,
    isAvailable INT,
    versionNo INT,
    createTime TIMESTAMP,
    updateTime TIMESTAMP,
    createUserid BIGINT,
    createUserip VARCHAR(64),
    companyId BIGINT,
    serverIp VARCHAR(64),
    updateUserid BIGINT
);
