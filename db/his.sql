-- 履歴全文検索DB (his)
CREATE TABLE his (url TEXT, title TEXT, honbun TEXT, date TEXT);
