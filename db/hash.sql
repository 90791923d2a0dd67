-- 重複画像ハッシュDB (ch, his)
CREATE TABLE table1 (hash TEXT);
