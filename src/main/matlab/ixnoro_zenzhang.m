function g = ixnoro_zenzhang(y1, y2, y3, y4, y5, y6, y7, y8, y9)
% IXNORO_ZENZHANG Each year's growth over the year before, for the incomes y1 to y9.
y = [y1 y2 y3 y4 y5 y6 y7 y8 y9];
g = y(2:end) ./ y(1:end-1) - 1;
end
